/*
 * Wraps a File as a Resource: recycle does nothing, get returns the stored file object itself, and
 * getSize reports a fixed size of one.
 */
package app.fileloader;

import app.resource.Resource;
import app.util.ClientEnvironment;

import java.io.File;

public final class FileDataFetcher implements Resource {
    public final Object file;

    public FileDataFetcher(File file) {
        ClientEnvironment.checkNotNull(file);
        this.file = file;
    }

    @Override // app.resource.Resource
    public final void recycle() {
    }

    @Override // app.resource.Resource
    public final Class<File> getResourceClass() {
        // Returns the runtime class of the stored object, which is the class of the File passed to
        // the constructor.
        return (Class<File>) this.file.getClass();
    }

    @Override // app.resource.Resource
    public final Object get() {
        return this.file;
    }

    @Override // app.resource.Resource
    public final int getSize() {
        return 1;
    }
}
