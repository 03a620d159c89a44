// Stand-in for FillableLoader's OnStateChangeListener (the fillableloaders library is not served
// here): told each state FillableLoader enters: 1 stroke started, 2 fill started, 3 finished.
package com.github.jorgecastillo.listener;

public interface OnStateChangeListener {
    void onStateChange(int state);
}
