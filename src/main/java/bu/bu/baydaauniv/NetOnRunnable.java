/*
 * Sets the fragment's netison flag to true when run, and swallows any exception the assignment
 * throws.
 */
package bu.bu.baydaauniv;

class NetOnRunnable implements Runnable {
    final MainActivity.PlaceholderFragment fragment;

    NetOnRunnable(MainActivity.PlaceholderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.netison = true;
        } catch (Exception ex) {

        }
    }
}
