/*
 * Shows one lesson paragraph and its translation from an asset file named in the launching intent,
 * with each English word made tappable. setupViewComponent reads the FILE, TEXT and TITLE extras,
 * then readText scans the asset. The scan starts at the paragraph header whose text begins TEXT
 * and adds one view per following text or translation line until the next header. English views
 * get a span per word that shows a Vocabulary translation in a toast and speaks the word, and a
 * long press speaks the whole line. The TextToSpeech engine made in onCreate is set to US English
 * after initialization and shut down in onDestroy.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.BreakIterator;
import java.util.Locale;

import tw.com.quameza.chunhan_util.Vocabulary;

public class ParagraphActivity extends Activity {
	
	private static final String TAG_PARAGRAPH = "[課文段落]";
	private static final String TAG_TEXT = "[課文]";
	private static final String TAG_TRANSLATE = "[翻譯]";
	
	
	private String strFile;
	private String strText;
	private String strTitle;
	private TextToSpeech ttsSpeech;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.chapter_text);
	
	// call init method

		setupViewComponent();
		
		ttsSpeech = new TextToSpeech(getApplicationContext(),new TextToSpeech.OnInitListener(){
	
			@Override
			public void onInit(int status) {
				// The language is set only after a successful init callback; on ERROR the engine
				// keeps its default.
				if ( status != TextToSpeech.ERROR ) {
					ttsSpeech.setLanguage(Locale.US);
				}
			}
			
		});
	}

	@Override
	protected void onDestroy() {
		ttsSpeech.shutdown();
		super.onDestroy();
	}

	// method to crate the basic environment
	private void setupViewComponent() {
		// get the information from Intent parameters	
		Bundle bundle 	= getIntent().getExtras();
		// TEXT is compared with the paragraph headers in readText, so it must begin with the
		// wanted header's text.
		strFile 		= bundle.getString("FILE");
		strText			= bundle.getString("TEXT");
		strTitle		= bundle.getString("TITLE");
		
		setTitle("段落翻譯:"+strTitle);
		
		TextView txtTitle = (TextView) findViewById(R.id.txtTextTitle);
		txtTitle.setText(strTitle); 
		txtTitle.setTextColor(Color.RED);
		
		readText();
		
	}

	private void readText() {
		LinearLayout ll  = (LinearLayout) findViewById(R.id.linearLayout);
		try {
			InputStream in = getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					in, "utf-8"));
			String line;
			boolean bFound = false;
			while ((line = br.readLine()) != null ) {
				
				if ( line.startsWith(TAG_PARAGRAPH) ){
					String s1 = line.substring(TAG_PARAGRAPH.length()).trim();
					// A header matches when TEXT starts with it. For example, the header "Once
					// upon" matches TEXT "Once upon a time".
					if ( strText.startsWith(s1) ){
						bFound = true;
						setSpannable(ll,line.substring(TAG_PARAGRAPH.length()).trim(),true);
						continue;
					}
				}
				// Lines before the matching header are skipped.
				if ( !bFound ) continue;
				
				// The next header ends the section; lines carrying any other tag are ignored.
				if ( line.startsWith(TAG_PARAGRAPH) ){
					break;
				}else if (line.startsWith(TAG_TEXT)){
					setSpannable(ll,line.substring(TAG_TEXT.length()).trim(),true);
				}else if (line.startsWith(TAG_TRANSLATE)){	
					setSpannable(ll,line.substring(TAG_TRANSLATE.length()).trim(),false);
				}
			}
			br.close();
		} catch (Exception e) {
			Log.d("English",e.toString());
		}


	}


	
	/**
	 * With bSpan true, the line is shown blue with top padding, per-word spans and a long-press
	 * speak action. With bSpan false it is plain text with bottom padding, as used for
	 * translations.
	 */
	private void setSpannable(LinearLayout ll,String strText,boolean bSpan){
		TextView tv = new TextView(this);
		tv.setTextSize(20);
		ll.addView(tv);
		
		if ( !bSpan ){
			tv.setPadding(0, 0, 0, 10);
			tv.setText(strText);
		}else{
			tv.setTextColor(Color.BLUE);
			tv.setPadding(0, 10, 0, 0);
			tv.setOnLongClickListener(new View.OnLongClickListener(){
				
				@Override
				public boolean onLongClick(View v) {
					TextView tv = (TextView)v;
					ttsSpeech.speak(tv.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
					return false;
				}});
		
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			// The SPANNABLE buffer type lets getText() be cast to Spannable so spans can be
			// attached.
			tv.setText(strText, TextView.BufferType.SPANNABLE);
			Spannable spans = (Spannable) tv.getText();
			BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
			iterator.setText(strText);
			int start = iterator.first();
			// The iterator's boundaries split the text into words, spaces and punctuation, and
			// only pieces starting with a letter or digit get a span. For example, "Hi, Tom."
			// splits into Hi , space Tom ., so only Hi and Tom become clickable.
			for (int end = iterator.next();
					end != BreakIterator.DONE;
					start = end, end = iterator.next()) {
				String possibleWord = strText.substring(start, end);
				if (Character.isLetterOrDigit(possibleWord.charAt(0))) {
					ClickableSpan clickSpan = getClickableSpan(possibleWord,this);
					spans.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}
    private ClickableSpan getClickableSpan(final String word,final Context context) {
    	return new ClickableSpan() {
    		final String mWord;
    		{
    			mWord = word;
    		}
    			
    		@Override
    		public void updateDrawState(TextPaint ds) {
    			// 底線
    			ds.setUnderlineText(false);
    		}
    			
    		@Override
    		public void onClick(View widget) {
    			String[] strTranslate = Vocabulary.translate(mWord);
    			
    			// A tap during speech does nothing, not even the toast; otherwise it shows the
    			// first two elements of the translation result and then speaks the word.
    			if (!ttsSpeech.isSpeaking()){
	    			Toast.makeText(widget.getContext(), strTranslate[0] + " : " + strTranslate[1], Toast.LENGTH_SHORT).show();
	    			ttsSpeech.speak(mWord, TextToSpeech.QUEUE_FLUSH, null);
    			}

    			}
    		};
    	}

}
