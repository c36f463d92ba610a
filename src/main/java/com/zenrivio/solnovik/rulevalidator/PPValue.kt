package com.zenrivio.solnovik.rulevalidator

/** Wraps a value so Gson parses it into the type the "in" rule compares with. */
class PPValue(val value: Any?)
