/*
 * Shares a missing image, a link, a real image and a text through WeworkUtil, then reads back the
 * fields the WeWork stub prints for each message.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralanix.WeworkUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;

public class WeworkTest extends Host {

    @Test
    public void shareSendsLinkImageAndText() throws Exception {
        File shot = png("shot.png", new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB));
        WeworkUtil.init("wwauth000001", "ww0a1b2c3d", "1000002");
        WeworkUtil.share("", "", "/no/such.png", "", 2);
        WeworkUtil.share("Room 8848", "Join me", "", "https://example.com/r/8848", 1);
        WeworkUtil.share("", "", shot.getPath(), "", 2);
        WeworkUtil.share("", "hello", "", "", 4);

        Matcher link = Pattern.compile("WWMediaLink .*thumbUrl=(\\S+/xyqpWework/\\S+)").matcher(lua.toString());
        assertTrue(link.find());
        // The link's thumbnail is a file under an xyqpWework directory, and it must be 64 pixels
        // wide.
        assertEquals(64, ImageIO.read(new File(link.group(1))).getWidth());
        Matcher image = Pattern.compile("WWMediaImage .*filePath=(\\S+)").matcher(lua.toString());
        assertTrue(image.find());
        // The image share must hand over a file whose bytes equal the shot PNG exactly.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), Files.readAllBytes(new File(image.group(1)).toPath()));
        // Exactly one WWMediaImage line in all means the share of /no/such.png sent no image
        // message.
        assertEquals(1, lua("WWMediaImage"));
        // The appId and agentId here are the second and third arguments given to init.
        assertTrue(lua.toString().matches("(?s).*WWMediaText text=hello appPkg=com.qs.xy.xyqp.aid appName=Game appId=ww0a1b2c3d agentId=1000002.*"));
    }
}
