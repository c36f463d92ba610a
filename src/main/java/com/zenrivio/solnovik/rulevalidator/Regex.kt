package com.zenrivio.solnovik.rulevalidator

/** Meta of the "regex" rule: {"expr": "..."}. */
class Regex(val expr: String?)
