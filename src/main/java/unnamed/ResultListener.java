/*
 * Callback that receives a SavedState once a result is ready.
 */
package unnamed;

public interface ResultListener {

        void onResult(SavedState result);

}
