/*
 * Plain JUnit checks of AppItemComparator's two orders and of FileUtils' size text, using temp
 * files given a length without any data written.
 */
package com.evmeRia.main.util;

import static org.junit.Assert.assertEquals;

import com.evmeRia.main.model.AppInfo;
import com.evmeRia.main.model.AppItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File fileOf(String name, long size) throws Exception {
        File file = folder.newFile(name);
        RandomAccessFile data = new RandomAccessFile(file, "rw");
        // setLength alone makes the file exactly size bytes long, so the size-based checks need no
        // content.
        data.setLength(size);
        data.close();
        return file;
    }

    @Test
    public void comparatorByNameIgnoresCaseAndFallsBackToFileNameBySizeSmallestFirst() throws Exception {
        AppItem alpha = new AppItem(fileOf("alpha.apk", 3000), new AppInfo(null, "Alpha", "", "", "a"), false);
        AppItem beta = new AppItem(fileOf("beta.apk", 500), new AppInfo(null, "beta", "", "", "b"), false);
        // With a null AppInfo, the name order falls back to the file name, "ant.apk".
        AppItem unparsed = new AppItem(fileOf("ant.apk", 10), null, false);
        ArrayList items = new ArrayList(Arrays.asList(beta, unparsed, alpha));
        Collections.sort(items, new AppItemComparator(0));
        // Mode 0, ignoring case: "Alpha" < "ant.apk" < "beta".
        assertEquals(Arrays.asList(alpha, unparsed, beta), items);
        Collections.sort(items, new AppItemComparator(1));
        // Mode 1: sizes of 10 < 500 < 3000 bytes.
        assertEquals(Arrays.asList(unparsed, beta, alpha), items);
    }

    @Test
    public void fileSizeIsReadable() throws Exception {
        // 1536 / 1024 = 1.5 KB, and 1310720 / 1048576 = 1.25 MB.
        assertEquals("1.5 KB", FileUtils.getFileSize(fileOf("a", 1536)));
        assertEquals("1.25 MB", FileUtils.getFileSize(fileOf("b", 1310720)));
    }
}
