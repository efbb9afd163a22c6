// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only these two colours exist here; Bukkit's ChatColor has every colour and format code.
     */
    RED('c'), GRAY('7');

    private static final String CODES = "0123456789abcdefklmnorx";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for (int i = 0; i < text.length - 1; i++) {
            char next = Character.toLowerCase(text[i + 1]);
            if (text[i] == altColorChar && CODES.indexOf(next) >= 0) {
                text[i] = '\u00a7';
                text[i + 1] = next;
            }
        }
        return new String(text);
    }

    public String toString() {
        return "\u00a7" + code;
    }
}
