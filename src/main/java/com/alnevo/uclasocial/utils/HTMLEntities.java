/*
 * Decodes HTML character references in a string in one regex pass: each ENTITY match is replaced
 * in place through appendReplacement, decimal and hex references become code points, and six named
 * ones are looked up in NAMED.
 */
package com.alnevo.uclasocial.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML character entities.
 */
public class HTMLEntities {

    /**
     * Group 1 is the reference without its & and ;, e.g. "#x41", "#65" or "amp".
     */
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");
    private static final String[][] NAMED = {{"amp", "&"}, {"lt", "<"}, {"gt", ">"}, {"quot", "\""}, {"apos", "'"}, {"nbsp", "\u00a0"}};

    /** Replaces numeric entities and the common named ones by their characters; others stay. */
    public static String unhtmlentities(String text) {
        if (text == null) return null;
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            // value starts as the whole match, so any reference not decoded below is written back
            // unchanged.
            String name = matcher.group(1), value = matcher.group();
            try {
                if (name.startsWith("#x") || name.startsWith("#X")) value = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
                else if (name.startsWith("#")) value = new String(Character.toChars(Integer.parseInt(name.substring(1))));
            } catch (IllegalArgumentException e) {
                // not a code point: the entity stays as it is
            }
            if (!name.startsWith("#")) for (String[] entity : NAMED) if (entity[0].equals(name)) value = entity[1];
            // quoteReplacement keeps a decoded "$" or "\" from being read as a group reference.
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
