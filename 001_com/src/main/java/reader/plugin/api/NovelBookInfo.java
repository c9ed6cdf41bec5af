package reader.plugin.api;

import java.io.Serializable;
import java.util.ArrayList;

/** The book that the host hands to the listen-to-book player, with its chapters and the one to start at. */
public class NovelBookInfo implements Serializable {
    public String id;
    public String name;
    public String cover;
    public ArrayList<ChapterInfo> chapters = new ArrayList<>();
    public int chapterIndex;
}
