/*
 * Pairs a display name with a directory or file path; MainActivity passes null for entries without
 * a path.
 */
package tw.com.quameza.HighSchoolEnglish;

// Chapter is child
public class Chapter {
	public String name;
	public String directory;

	public Chapter(String name, String directory){ this.name = name; this.directory = directory; }
}
