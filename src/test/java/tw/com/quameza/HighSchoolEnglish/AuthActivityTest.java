/*
 * Drives the registration screen under Robolectric: fills both name fields, taps send, then checks
 * the text message recorded by the shadow SmsManager and how the result text changes as the sent
 * and delivery PendingIntents are fired by hand.
 */
package tw.com.quameza.HighSchoolEnglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
	@Test
	public void registrationSendsTheSmsAndShowsTheResults() throws Exception {
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
		((EditText) auth.findViewById(R.id.editNameApply)).setText("陳小美");
		((EditText) auth.findViewById(R.id.editNameRecommand)).setText("王大明");
		Flow.click(auth, R.id.btnSendSMS);
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("0900000000", sms.getDestinationAddress());
		// Every fallback message repeats this text, so it is built once here.
		String basic = "姓名：陳小美, 推薦人:王大明, ID:02:00:00:00:00:00";
		assertEquals(basic + ", Device:" + Build.MANUFACTURER + "/" + Build.MODEL, sms.getText());
		assertEquals("簡訊傳送中...", Flow.text(auth, R.id.textSendResult));
		// The send button is hidden while the message is on its way.
		assertEquals(View.INVISIBLE, auth.findViewById(R.id.btnSendSMS).getVisibility());

		// Firing the sent intent with the no-service code makes the screen ask the user to send
		// the registration from another phone, with the basic fields repeated.
		sms.getSentIntent().send(auth, SmsManager.RESULT_ERROR_NO_SERVICE, null);
		// Idling the main looper runs the result receiver; without it the text would still show
		// the sending message.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("無簡訊服務\n請用其他手機傳送簡訊至0900000000\n" + basic, Flow.text(auth, R.id.textSendResult));
		// The delivery report then replaces that text with the success message.
		sms.getDeliveryIntent().send(auth, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("簡訊傳送成功", Flow.text(auth, R.id.textSendResult));
	}
}
