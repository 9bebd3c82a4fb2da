/*
 * Part of the replacement trading server (stubs/server): stands in for the trading server's
 * captcha. It draws four digits as stroked segments (no font needed on a headless machine) and
 * encodes the picture as PNG.
 */
package com.solrevik.stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;

final class Captcha {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Segments a-g of each digit, as in a seven-segment display. */
    private static final String[] SEGMENTS = {
            "abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg", "abcdfg"};

    private Captcha() {
    }

    static String randomText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static byte[] png(String text) {
        int w = 120, h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(236, 240, 245));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), 60 + RANDOM.nextInt(120)));
            drawDigit(g, text.charAt(i) - '0', 14 + i * 26, 9, 16, 28);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void drawDigit(Graphics2D g, int d, int x, int y, int w, int h) {
        int m = y + h / 2;
        int b = y + h;
        for (char s : SEGMENTS[d].toCharArray()) {
            switch (s) {
                case 'a': g.drawLine(x, y, x + w, y); break;
                case 'b': g.drawLine(x + w, y, x + w, m); break;
                case 'c': g.drawLine(x + w, m, x + w, b); break;
                case 'd': g.drawLine(x, b, x + w, b); break;
                case 'e': g.drawLine(x, m, x, b); break;
                case 'f': g.drawLine(x, y, x, m); break;
                default: g.drawLine(x, m, x + w, m); break;
            }
        }
    }
}
