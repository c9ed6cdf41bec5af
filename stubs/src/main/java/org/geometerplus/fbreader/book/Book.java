// Stand-in for the reader host's book (its engine's type): the book's id and how it is read.
package org.geometerplus.fbreader.book;

public class Book {
    public final String id;
    public final int readType;

    public Book(String id, int readType) {
        this.id = id;
        this.readType = readType;
    }

    public int getReadType() {
        return readType;
    }
}
