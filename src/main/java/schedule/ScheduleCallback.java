package schedule;

public interface ScheduleCallback {
}
