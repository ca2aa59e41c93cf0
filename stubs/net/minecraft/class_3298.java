// Stand-in for Minecraft 1.21.1 resource.Resource (intermediary class_3298): one file of a resource pack, opened
// anew on each getInputStream.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class class_3298 {
    private final URL url;

    /** Host side: the file at this location. */
    public class_3298(URL url) {
        this.url = url;
    }

    /** getInputStream() */
    public InputStream method_14482() throws IOException {
        return url.openStream();
    }
}
