package com.garviren.dwzy.notification

enum class NotificationAction {
    Init
}
