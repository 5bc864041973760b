/*
 * Shows a web page in a WebView with JavaScript enabled when the activity is created.
 */
package bu.bu.baydaauniv;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

public class univsite extends Activity{
    private WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.univsite);
        try{
            webView=(WebView) findViewById(R.id.sendbt);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("http://www.campusportal.example");
        }catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
 }
