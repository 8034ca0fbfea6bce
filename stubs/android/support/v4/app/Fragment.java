// Stand-in for the support library's android.support.v4.app.Fragment, which arouter-api 1.5.2 tests routed fragments
// against (in a Gradle build Jetifier rewrites that reference to androidx). Without the class, ARouter's FRAGMENT
// navigation fails with NoClassDefFoundError; with it, ARouter returns the new androidx fragment (its extras are not
// set as arguments: that branch only ran for support fragments).
package android.support.v4.app;

public class Fragment {
}
