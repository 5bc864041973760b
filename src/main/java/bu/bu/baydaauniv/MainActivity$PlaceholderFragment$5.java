package bu.bu.baydaauniv;

class MainActivity$PlaceholderFragment$5 implements Runnable {
    final MainActivity.PlaceholderFragment fragment;

    MainActivity$PlaceholderFragment$5(MainActivity.PlaceholderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.dd = true;
        } catch (Exception ex) {

        }
    }
}
