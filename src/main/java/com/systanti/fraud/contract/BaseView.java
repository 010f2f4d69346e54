package com.systanti.fraud.contract;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {
    /** Binds a subscription to the view's lifecycle. */
    <X> AutoDisposeConverter<X> bindAutoDispose();
}
