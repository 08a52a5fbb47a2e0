// Stands in for Essentials' translations.
package com.earth2me.essentials;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18n
{
    public static String tl(String key, Object... args)
    {
        String text = ResourceBundle.getBundle("messages").getString(key);
        return args.length == 0 ? text : MessageFormat.format(text, args);
    }
}
