/*
 * Makes a four-character captcha image and remembers its text. createBitmap() picks the
 * characters, stores them in code and draws them. getCode() returns the text of the latest image
 * for comparison with the user's input. The single shared instance means each new image replaces
 * the previous code.
 */
package com.xz.bazhangcar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：生成随机 4 位字符的图片，getCode() 返回最近一次生成的字符
 */
public class BPUtil {
    /**
     * 62 letters and digits, so each of the four positions has 62 choices.
     */
    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static BPUtil instance;
    private final Random random = new Random();
    private String code;

    public static synchronized BPUtil getInstance() {
        if (instance == null) {
            instance = new BPUtil();
        }
        return instance;
    }

    public Bitmap createBitmap(int width, int height) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Text is 70% of the height, with the baseline at 75%, so the glyphs sit roughly centred
        // vertically.
        paint.setTextSize(height * 0.7f);
        // The width is split into fifths, and character i starts at step*(i+0.5). Example: with
        // width 100 the characters start at x 10, 30, 50 and 70.
        float step = width / 5f;
        for (int i = 0; i < code.length(); i++) {
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), height * 0.75f, paint);
        }
        return bitmap;
    }

    /**
     * Null until createBitmap() has run once.
     */
    public String getCode() {
        return code;
    }
}
