package com.anythink.debug.contract.base

/**
 * The type every contract's view extends.
 */
interface IBaseView
