/*
 * Builds a .lzma file with the XZ library's LZMAOutputStream, decodes it with UnLzma, and compares
 * the bytes. It then decodes the file's first half and expects a nonzero result.
 */
package com.welsaro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * UnLzma turns an .lzma file into its content through the lzma library; a cut-off file fails.
 */
@RunWith(RobolectricTestRunner.class)
public class UnLzmaTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decompressWritesTheContentAndFailsOnOtherData() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5000; i++) {
            text.append("line ").append(i).append('\n');
        }
        byte[] content = text.toString().getBytes(StandardCharsets.UTF_8);
        File arc = folder.newFile("data.lzma");
        // The content's length is passed to the encoder, which writes it into the header. The
        // stream is closed before decoding, so the file is complete.
        try (OutputStream out = new LZMAOutputStream(new FileOutputStream(arc), new LZMA2Options(), content.length)) {
            out.write(content);
        }
        File dest = new File(folder.getRoot(), "data.txt");

        // A result of 0 means the file decoded in full.
        assertEquals(0, new UnLzma().decompress(arc.getPath(), dest.getPath()));
        assertArrayEquals(content, Files.readAllBytes(dest.toPath()));

        byte[] whole = Files.readAllBytes(arc.toPath());
        File cut = folder.newFile("cut.lzma");
        // Half the compressed bytes end before the length the header declares, so the decoder
        // can't produce the full content.
        Files.write(cut.toPath(), Arrays.copyOf(whole, whole.length / 2));
        assertNotEquals(0, new UnLzma().decompress(cut.getPath(), dest.getPath()));
    }
}
