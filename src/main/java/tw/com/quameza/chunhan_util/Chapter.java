/*
 * Pairs a chapter name with its file name, trimming both; null arguments throw a
 * NullPointerException.
 */
package tw.com.quameza.chunhan_util;

public class Chapter {
    public String name;
    public String file;
    
    public Chapter(String n, String f){
        this.name = n.trim();
        this.file = f.trim();
    }
}
