/*
 * Copies an input stream to an output stream in 1024-byte chunks until read returns -1; it neither
 * flushes nor closes either stream, so callers own them.
 */
package com.alnevo.uclasocial.imageLoader;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public static void CopyStream(InputStream is, OutputStream os) throws Exception
    {
        final int buffer_size=1024;
        byte[] bytes=new byte[buffer_size];
        while(true){
            int count=is.read(bytes, 0, buffer_size);
            if(count==-1)
                break;
            os.write(bytes, 0, count);
        }
    }
}
