/*
 * Collects an applicant name and a recommender name, then sends them by SMS to a fixed number
 * along with the device ID from MyAuth and the device maker and model. Progress is shown in
 * textSendResult. Clicking btnSendSMS runs sendSMS. It registers one receiver for the sent result
 * and one for the delivery result, then hands the message to SmsManager with matching
 * PendingIntents. onDestroy unregisters what sendSMS registered.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class AuthActivity extends Activity {
    private EditText editNameApply;
    private EditText editNameRecommand;
    Button btnSendSMS;
    private TextView textSendResult;
    /**
     * Both are assigned in the same sendSMS call and registered with this activity; both stay null
     * until the first send.
     */
    private BroadcastReceiver sentReceiver, deliveredReceiver;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_auth);
        textSendResult = (TextView) findViewById(R.id.textSendResult);
        textSendResult.setTextColor(Color.RED);
		editNameApply = (EditText) findViewById(R.id.editNameApply);
		editNameRecommand = (EditText) findViewById(R.id.editNameRecommand);
		
		btnSendSMS = (Button) findViewById(R.id.btnSendSMS);
		btnSendSMS.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {     
	            sendSMS();
	        }
	    });
	}

	@Override
	protected void onDestroy() {
		// Both receivers are set together, so a non-null sentReceiver means both are registered;
		// unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the check.
		if (sentReceiver != null) {
			unregisterReceiver(sentReceiver);
			unregisterReceiver(deliveredReceiver);
		}
		super.onDestroy();
	}
	
	private void sendSMS() {
		// The basic part leaves out the device maker and model and is reused in the failure texts,
		// so what the user is asked to send by hand is shorter than the automatic message.
		String strMsgBasic = "姓名：" + editNameApply.getText().toString()
				  + ", 推薦人:" + editNameRecommand.getText().toString()
				  + ", ID:" + MyAuth.getDeviceID(getBaseContext());
        String strMsgExtra = ", Device:" + Build.MANUFACTURER + "/" + Build.MODEL;
        String strMsg = strMsgBasic + strMsgExtra;
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";
        // Both PendingIntents use request code 0 but differ by action, so each fires only the
        // receiver whose IntentFilter names the same action.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);
        registerReceiver(sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Result codes other than the five listed leave the screen unchanged.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), "SMS sent", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    	textSendResult.setText("無法傳送簡訊\n請用其他手機傳送簡訊至"+"0900000000\n" + strMsgBasic);
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    	textSendResult.setText("無簡訊服務\n請用其他手機傳送簡訊至"+"0900000000\n" + strMsgBasic);
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    	textSendResult.setText("無法傳送簡訊\n請用其他手機傳送簡訊至"+"0900000000\n"  + strMsgBasic);
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                    	textSendResult.setText("無法傳送簡訊(行動網路未開)\n請用其他手機傳送簡訊至"+"0900000000\n"  + strMsgBasic);
                        break;
                }
            }
        }, new IntentFilter(SENT));
        registerReceiver(deliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only delivery success and cancellation change the text; other codes leave it as
                // it was.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                    	textSendResult.setText("簡訊傳送成功");
                        break;
                    case Activity.RESULT_CANCELED:
                    	textSendResult.setText("無法傳送簡訊\n請用其他手機傳送簡訊至"+"0900000000\n"  + strMsgBasic);
                        break;
                }
            }
        }, new IntentFilter(DELIVERED));
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage("0900000000", null, strMsg, sentPI,
                deliveredPI);
        textSendResult.setText("簡訊傳送中...");
        // Hiding the button removes the only shown way to call sendSMS again, so the receiver
        // fields keep pointing at the single registered pair that onDestroy releases.
        btnSendSMS.setVisibility(View.INVISIBLE);       
    }	
}
