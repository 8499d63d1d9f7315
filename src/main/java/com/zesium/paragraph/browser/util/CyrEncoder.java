/*
 * Makes a Cyrillic copy of an HTML document written in Serbian Latin: the text between the tags
 * is transliterated (TextNormalizer.transliterate), while tags, comments, scripts, style sheets
 * and character entities are copied as they are. The source is read in the charset its meta tag
 * declares (UTF-8 when none); the copy is written in UTF-8 and declares UTF-8.
 */
package com.zesium.paragraph.browser.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.TextNormalizer;

public class CyrEncoder {

    /** The parts of a page that are not text. */
    private static final Pattern MARKUP = Pattern.compile(
            "(?is)<script.*?</script\\s*>|<style.*?</style\\s*>|<!--.*?-->|<[^>]*>|&#?\\w+;");
    private static final Pattern CHARSET = Pattern.compile("(?i)(charset\\s*=\\s*[\"']?)([\\w-]+)");

    public static File encode(File source, String target) throws IOException {
        byte[] bytes = Files.readAllBytes(source.toPath());
        Matcher declared = CHARSET.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        Charset charset = declared.find() ? Charset.forName(declared.group(2)) : StandardCharsets.UTF_8;
        String html = new String(bytes, charset);

        StringBuilder copy = new StringBuilder(html.length());
        Matcher markup = MARKUP.matcher(html);
        int end = 0;
        while (markup.find()) {
            copy.append(TextNormalizer.transliterate(html.substring(end, markup.start())));
            copy.append(CHARSET.matcher(markup.group()).replaceFirst("$1UTF-8"));
            end = markup.end();
        }
        copy.append(TextNormalizer.transliterate(html.substring(end)));

        File result = new File(target);
        Files.write(result.toPath(), copy.toString().getBytes(StandardCharsets.UTF_8));
        return result;
    }
}
