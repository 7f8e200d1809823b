/*
 * Told how scheduling went; the tests see null on success and the error otherwise.
 */
package schedule;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
