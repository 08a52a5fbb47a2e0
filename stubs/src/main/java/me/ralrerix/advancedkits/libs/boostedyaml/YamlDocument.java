// Stands in for AdvancedKits' relocated BoostedYAML: the real one, saving without a checked exception.
package me.ralrerix.advancedkits.libs.boostedyaml;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class YamlDocument extends dev.dejvokep.boostedyaml.YamlDocument
{
    public YamlDocument(File file) throws IOException
    {
        super(file, null);
    }

    @Override
    public boolean save()
    {
        try
        {
            return super.save();
        }
        catch (IOException exception)
        {
            throw new UncheckedIOException(exception);
        }
    }
}
