package com.android.mcafee.common.event

enum class ScheduleType { ONE_TIME, PERIODIC }

enum class RetryType { LINEAR, EXPONENTIAL }

enum class NetworkConstraint { NOT_REQUIRED, CONNECTED, UNMETERED }

enum class ExistingOneTimeTaskPolicy { REPLACE, KEEP, APPEND }

enum class ExistingPeriodicTaskPolicy { REPLACE, KEEP }

enum class CancelBy { UNIQUE_NAME, TAG }
