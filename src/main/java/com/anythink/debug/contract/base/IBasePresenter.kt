package com.anythink.debug.contract.base

/**
 * The type every contract's presenter extends.
 */
interface IBasePresenter
