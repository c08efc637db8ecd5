// Stand-in for androidx.appcompat's AppCompatActivity, which no registry reached here serves. The served Cordova
// framework 10.1.1 takes its host screen as this type (CordovaInterfaceImpl, CordovaInterface.getActivity()) and calls
// only Activity members on it, so this is the app's support-v4 FragmentActivity under that name.
package androidx.appcompat.app;

import android.support.v4.app.FragmentActivity;

/**
 * Unlike the AndroidX class, this one adds no support action bar and no AppCompat delegate.
 */
public class AppCompatActivity extends FragmentActivity {
}
