/*
 * Zero-argument function with two behaviours picked by kind: kind 0 computes OkioStorage's
 * canonical path and is what its LazyValue runs, while any other kind removes that path's string
 * from the shared active-file set.
 */
package app.storage;

import files.FilePath;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pathinfo.PathRoots;

import shared.PathFactory;

public final class StorageLambda extends Lambda implements Function0 {

    public final int kind;
    public final OkioStorage owner;

    public StorageLambda(OkioStorage okioStorage, int kind) {
        super(0);
        this.kind = kind;
        this.owner = okioStorage;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                OkioStorage okioStorage = this.owner;
                FilePath path = (FilePath) okioStorage.producePath.get();
                // a root length of -1 means the path is relative
                if (PathRoots.rootLength(path) == -1) {
                    StringBuilder sb = new StringBuilder();
                    // The message names both the provider and the path it returned, so a
                    // misconfigured producer can be found.
                    sb.append("OkioStorage requires absolute paths, but did not get an absolute path from producePath = ");
                    sb.append(okioStorage.producePath);
                    sb.append(", instead got ");
                    sb.append(path);
                    throw new IllegalStateException(sb.toString());
                }
                // An absolute path is normalized and becomes the canonical path.
                return PathFactory.toPath(path.bytes.utf8(), true);
            default:
                // Removal runs under the static fileLock. Reading canonicalPath here may first run
                // kind 0.
                synchronized (OkioStorage.fileLock) {
                    OkioStorage.activeFiles.remove(((FilePath) owner.canonicalPath.get()).bytes.utf8());
                }
                return Unit.INSTANCE;
        }
    }
}
