/*
 * Generic callback pair that delivers either a result of type T or the IOException that prevented
 * it.
 */
package com.dorrovan.raymund.rvamobile.Base.API;

import java.io.IOException;

public interface FetchCallback<T> {
    void onSuccess(T data);

    void onFailure(IOException e);
}
