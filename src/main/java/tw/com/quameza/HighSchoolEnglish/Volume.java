/*
 * Names a volume; children starts empty and is final, so callers add chapters to it rather than
 * replace it.
 */
package tw.com.quameza.HighSchoolEnglish;

import java.util.ArrayList;
import java.util.List;

public class Volume {
 
    public String name;
    public final List<Chapter> children = new ArrayList<Chapter>();
 
    public Volume(String name){
        this.name = name;
    }
}
