// Stand-in for Google Play services' CancellationTokenSource (no Google Play services app here):
// the app only creates one and never uses it, so it has no members.
package com.google.android.gms.tasks;

public class CancellationTokenSource {
}
