/*
 * Two-argument function that turns a file path into a FileCoordinator, requiring the file-access
 * argument to be non-null but not otherwise using it.
 */
package app.storage;

import checks.ParameterChecks;

import coordination.FileCoordinator;

import files.FileAccess;
import files.FilePath;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import shared.PathFactory;

public final class DefaultPathProducer extends Lambda implements Function2 {
    /**
     * Shared stateless instance; OkioStorage installs it as its coordinator producer.
     */
    public static final DefaultPathProducer INSTANCE = new DefaultPathProducer(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FilePath path = (FilePath) obj;
        FileAccess fileAccess = (FileAccess) obj2;
        ParameterChecks.requireParameter("path", path);
        // The second argument must be non-null even though its value is never read.
        ParameterChecks.requireParameter("<anonymous parameter 1>", fileAccess);
        // the coordinator is keyed by the normalized path string
        return new FileCoordinator(PathFactory.toPath(path.bytes.utf8(), true).bytes.utf8());
    }

    public DefaultPathProducer(int arity) {
        super(arity);
    }
}
