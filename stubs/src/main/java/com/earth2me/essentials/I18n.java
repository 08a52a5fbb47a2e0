// Stands in for Essentials' translations.
package com.earth2me.essentials;

import java.util.ResourceBundle;

public class I18n
{
    public static String tl(String key)
    {
        return ResourceBundle.getBundle("messages").getString(key);
    }
}
