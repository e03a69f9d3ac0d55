/*
 * Stand-in for the old support-library Fragment, which the Facebook SDK's ShareDialog names in one
 * of its constructors: javac must see the class to pick the ShareDialog(Activity) constructor that
 * AppUtils calls. The app never creates one.
 */
package android.support.v4.app;

public class Fragment {
}
