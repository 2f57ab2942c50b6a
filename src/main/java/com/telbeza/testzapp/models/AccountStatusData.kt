package com.telbeza.testzapp.models

/**
 * The "data" object of the account status answer; nothing reads its fields.
 */
class AccountStatusData
