package com.android.mcafee.orchestration

enum class OrchestrationStatus { IDLE, WAITING, PROGRESS, COMPLETED, FAILED }
