package com.calbeza.component.providers

/*
 * The dialog model stands under these names too; each is the one DialogModel (its constructor and
 * companion: create, createBundleFromModel, getDialogModelFromBundle, ...).
 */
typealias DialogModelProvider = DialogModel
typealias DialogModelFactory = DialogModel
typealias DialogModelBuilder = DialogModel
typealias BaseDialogModel = DialogModel
typealias CloseDialogModel = DialogModel
typealias BaseDialog = DialogModel
typealias ModelBundleProvider = DialogModel
typealias DialogBundleHelper = DialogModel
typealias DialogProvider = DialogModel
