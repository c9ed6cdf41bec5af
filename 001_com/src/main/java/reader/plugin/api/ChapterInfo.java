/*
 * Serializable chapter record, so chapters can travel inside the book intent extra.
 */
package reader.plugin.api;

import java.io.Serializable;

public class ChapterInfo implements Serializable {
    public String id;
    public String name;
    public String text;
}
