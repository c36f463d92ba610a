package com.zenrivio.solnovik.data.profiles

/** profile.json: the profiles by name. */
class Profiles(val profiles: Map<String, ProfileData>)
