/*
 * Configures file storage over a file system and a path provider, resolving the canonical path
 * lazily and sharing the single DefaultPathProducer for coordinators.
 */
package app.storage;

import checks.ParameterChecks;

import files.FileSystemAccess;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function2;

import lazyinit.LazyValue;

import providers.PathProvider;

import shared.PathFactory;

public final class OkioStorage {
    /**
     * Shared by all instances; StorageLambda's non-zero kind removes a canonical path string from
     * it while holding fileLock.
     */
    public static final LinkedHashSet activeFiles = new LinkedHashSet();
    public static final PathFactory fileLock = new PathFactory(6);
    public final LazyValue canonicalPath;
    public final FileSystemAccess fileSystem;
    public final PathProvider producePath;
    public final Function2 coordinatorProducer;

    public OkioStorage(FileSystemAccess fileSystem, PathProvider producePath) {
        ParameterChecks.requireParameter("fileSystem", fileSystem);
        this.fileSystem = fileSystem;
        this.coordinatorProducer = DefaultPathProducer.INSTANCE;
        this.producePath = producePath;
        // The path is produced and checked on first canonicalPath access, not here.
        this.canonicalPath = new LazyValue(new StorageLambda(this, 0));
    }
}
