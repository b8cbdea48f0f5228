/*
 * Defines a BaseFragment subclass whose getLayoutId reports a layout resource id of zero.
 */
package com.alnevo.uclasocial.fragment.payment;

import com.alnevo.uclasocial.fragment.base.BaseFragment;

public class PaymentFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
