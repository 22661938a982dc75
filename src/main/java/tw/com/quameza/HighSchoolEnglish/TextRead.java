/*
 * Displays a chapter text from the app assets as one TextView per paragraph, with every word a
 * clickable span. readText parses tagged lines into paragraphs and hands each to setSpannable,
 * which builds the view, wraps each word in a span and adds a long-click that opens
 * ParagraphActivity with that paragraph. Clicking a word shows its meaning in a toast and speaks
 * it through the TextToSpeech engine created in onCreate and shut down in onDestroy.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class TextRead extends Activity {
	private TextView txtTitle;
	private TextToSpeech ttsSpeech;
	private String strTitle;
	private String strFile;

	/**
	 * Line prefixes in the chapter file: TAG_PARAGRAPH starts a new paragraph, TAG_TEXT continues
	 * the current one.
	 */
	private static final String TAG_TEXT = "[課文]";
	private static final String TAG_PARAGRAPH = "[課文段落]";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.chapter_text);
		setupViewComponent();

		ttsSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				// The language is only set when the engine did not report an error during setup.
				if (status != TextToSpeech.ERROR) {
					ttsSpeech.setLanguage(Locale.US);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine; the word spans and long-click use it, so it must live as
		// long as the activity.
		ttsSpeech.shutdown();
		super.onDestroy();
	}

	private void setupViewComponent() {
		Bundle bundle = getIntent().getExtras();
		strTitle = bundle.getString("CHAPTER_NAME");
		strFile = bundle.getString("CHAPTER_FILE");

		setTitle("課文閱讀： " + strTitle);

		txtTitle = (TextView) findViewById(R.id.txtTextTitle);
		txtTitle.setText(strTitle);
		txtTitle.setTextColor(Color.RED);

		readText();
	}

	private void readText() {
		// container for one text view per paragraph
		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout);
		try {
			InputStream in = getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
			String line;
			StringBuilder sb = new StringBuilder();
			while ((line = br.readLine()) != null) {
				// Lines with neither tag are skipped.
				if (line.startsWith(TAG_PARAGRAPH)) {
					// append previous paragraph
					if (sb.length() > 0) {
						setSpannable(ll, sb.toString());
						sb.setLength(0);
					}
					// start with four space for next paragraph
					sb.append("    ").append(line.substring(TAG_PARAGRAPH.length()));
				} else if (line.startsWith(TAG_TEXT)) {
					// Text is joined with no separator, so the file must carry any spaces needed
					// between continued lines.
					sb.append(line.substring(TAG_TEXT.length()));
				}
			}
			// Flushes the last paragraph, which the loop only emits when the next paragraph tag
			// arrives.
			setSpannable(ll, sb.toString());
			br.close();
		} catch (Exception e) {
			Log.d("English", e.toString());
		}
	}

	private void setSpannable(LinearLayout ll, String strText) {
		TextView tv = new TextView(this);
		tv.setTextSize(20);
		// The file name rides in the view tag so the long-click handler can pass it on.
		tv.setTag(strFile);
		tv.setPadding(0, 10, 0, 10);
		tv.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// Speech is stopped before ParagraphActivity starts.
				ttsSpeech.stop();
				TextView tv = (TextView) v;
				Intent it = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("FILE", (String) tv.getTag());
				bundle.putString("TITLE", strTitle);
				// trim drops the four-space indent added in readText.
				bundle.putString("TEXT", tv.getText().toString().trim());
				it.putExtras(bundle);
				it.setClass(TextRead.this, ParagraphActivity.class);
				startActivityForResult(it, 1);
				// Returning false leaves the long-click not consumed.
				return false;
			}
		});
		ll.addView(tv);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(strText, TextView.BufferType.SPANNABLE);
		Spannable spans = (Spannable) tv.getText();
		BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
		iterator.setText(strText);
		int start = iterator.first();
		for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
			String possibleWord = strText.substring(start, end);
			if (Character.isLetterOrDigit(possibleWord.charAt(0))) {
				ClickableSpan clickSpan = getClickableSpan(possibleWord, this);
				spans.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	private ClickableSpan getClickableSpan(final String word, final Context context) {
		return new ClickableSpan() {
			final String mWord;
			{
				mWord = word;
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// The superclass is not called, so words keep the plain text look instead of link
				// styling.
				ds.setUnderlineText(false); // set to false to remove underline
			}

			@Override
			public void onClick(View widget) {
				String[] strTranslate = Vocabulary.translate(mWord);
				// Clicks while the engine is still speaking are ignored, both the toast and the
				// speech.
				if (!ttsSpeech.isSpeaking()) {
					Toast.makeText(widget.getContext(), strTranslate[0] + " : " + strTranslate[1], Toast.LENGTH_SHORT)
							.show();
					// QUEUE_FLUSH drops any pending speech.
					ttsSpeech.speak(mWord, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		};
	}

}
