/*
 * Registers an icon font with the Iconics library. The nested Icon enum maps each name to a
 * character in the bundled font, and JBIcon exposes those names, characters and the Typeface.
 * getFormattedName gives the braced form of a name, which the library resolves through the con
 * prefix and getIcon. The character map and the Typeface are cached in static fields, so every
 * JBIcon instance shares them.
 */
package com.solrevik.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 应用图标字体（前缀 con），字体文件 assets/fonts/JBIcon.ttf
 */
public class JBIcon implements ITypeface {
    private static final String TTF_FILE = "fonts/JBIcon.ttf";

    /**
     * Loaded from assets on the first successful call and reused afterwards; stays null until
     * then.
     */
    private static Typeface typeface = null;

    private static HashMap<String, Character> mChars;

    @Override
    public IIcon getIcon(String key) {
        // Icon.valueOf throws IllegalArgumentException for a key that is not an enum constant
        // name.
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // Built on the first call and cached; the map is filled completely before it is stored in
        // mChars.
        if (mChars == null) {
            HashMap<String, Character> aChars = new HashMap<String, Character>();
            for (Icon v : Icon.values()) {
                aChars.put(v.name(), v.character);
            }
            mChars = aChars;
        }
        return mChars;
    }

    @Override
    public String getMappingPrefix() {
        // Matches the con_ start of every Icon constant name.
        return "con";
    }

    @Override
    public String getFontName() {
        return "JBIcon";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        Collection<String> icons = new LinkedList<String>();
        for (Icon value : Icon.values()) {
            icons.add(value.name());
        }
        return icons;
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        if (typeface == null) {
            // An absent or unreadable font asset makes this return null and leaves the cache
            // empty, so the next call tries again.
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), TTF_FILE);
            } catch (Exception e) {
                return null;
            }
        }
        return typeface;
    }

    public enum Icon implements IIcon {
        con_add('+'),
        con_reduce('\u2212'),
        con_search('\u26B2'),
        con_eyeopen('\u25C9'),
        con_eyeclose('\u25CC'),
        con_dropdown('\u25BE'),
        con_switchtolandscape('\u2194'),
        con_switchtoportrait('\u2195'),
        con_yiweituo('\u25CB'),
        con_quanbuchengjiao('\u2713'),
        con_yichedan('\u2715'),
        con_bufengchengjiao('\u25D0'),
        con_buchengbuche('\u2298');

        /**
         * Font character for this icon, read by getCharacters and getCharacter.
         */
        char character;

        Icon(char character) {
            this.character = character;
        }

        public String getFormattedName() {
            return "{" + name() + "}";
        }

        public char getCharacter() {
            return character;
        }

        public String getName() {
            return name();
        }

        // remember the typeface so we can use it later
        private static ITypeface typeface;

        public ITypeface getTypeface() {
            // One JBIcon is created lazily and shared by every constant; it has no per-instance
            // state.
            if (typeface == null) {
                typeface = new JBIcon();
            }
            return typeface;
        }
    }
}
