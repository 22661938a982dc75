/*
 * Shows a teacher profile page. The name comes from the intent extras, and the subject, education
 * and photo name are each read from the file named by FILE_NAME by looking up the line that
 * carries a given tag. Education text is passed through the HTML parser and kept as plain text,
 * and the photo name is turned into a drawable resource id at run time.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.quameza.chunhan_util.FileUtil;

public class TeacherActivity extends Activity {
	private TextView txtName, txtSubject, txtEducation, txtExperience;
	private ImageView imgTeacher;
	private String strFile;
	private String strName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher);
		setupViewComponent();
	}

	private void setupViewComponent() {
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtName = (TextView) findViewById(R.id.txtName);
		txtEducation = (TextView) findViewById(R.id.txtEducation);
		txtExperience = (TextView) findViewById(R.id.txtExperience);
		imgTeacher = (ImageView) findViewById(R.id.imgTeacher);

		Bundle bundle = getIntent().getExtras();
		strFile = bundle.getString("FILE_NAME");
		strName = bundle.getString("TEACHER_NAME");

		setTitle(strName + " 簡介");

		txtName.setText(strName);

		txtSubject.setText(FileUtil.getStringStartWith(this, strFile, "[科目]"));

		String strEducation = FileUtil.getStringStartWith(this, strFile, "[學歷]");
		// Html.fromHtml parses any markup and toString keeps only the text, so tags in the file do
		// not appear on screen.
		txtEducation.setText(Html.fromHtml(strEducation).toString());

		String imagename = FileUtil.getStringStartWith(this, strFile, "[照片]");
		// Looks up a drawable by the name read from the file; getIdentifier gives 0 when no
		// drawable has that name.
		int res = getResources().getIdentifier(imagename, "drawable", getPackageName());
		imgTeacher.setImageResource(res);
	}
}
