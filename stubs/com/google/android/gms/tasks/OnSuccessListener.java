// Stand-in for Play services' task listener (see Task.java).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
