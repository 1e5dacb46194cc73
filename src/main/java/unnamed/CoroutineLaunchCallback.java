package unnamed;

import ads_mobile_sdk.ct1;
import ads_mobile_sdk.f34;
import ads_mobile_sdk.jh2;
import ads_mobile_sdk.sh2;

public final class CoroutineLaunchCallback implements ct1 {
    public final sh2 viewModel;

    public CoroutineLaunchCallback(sh2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override // ads_mobile_sdk.ct1
    public final void a() {
        // Starts the view model's coroutine job on its scope when the callback fires.
        f34.a(this.viewModel.c, null, new jh2(this.viewModel, null), 3);
    }
}
